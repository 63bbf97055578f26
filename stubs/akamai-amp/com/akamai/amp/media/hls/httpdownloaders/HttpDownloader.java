// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): keeps the latest download error until it is fetched; nothing is downloaded here.
package com.akamai.amp.media.hls.httpdownloaders;

public class HttpDownloader {
  private static Exception sLatestException;

  public static Exception fetchLatestExceptionAndNullify() {
    Exception latest = sLatestException;
    sLatestException = null;
    return latest;
  }
}
