// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the list of a container's callbacks.
package com.akamai.amp.media;

import java.util.concurrent.CopyOnWriteArrayList;

public class Listeners<T> extends CopyOnWriteArrayList<T> {}
