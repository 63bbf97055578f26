// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): told the code of each control pressed (0 play, 1 pause, 2 seek, 4/5 captions on/off, 6/7 volume on/off).
package com.akamai.amp.uimobile.generic.listeners;

public interface IMediaPlayerControllerListener {
  void onButtonClicked(int clickButtonCode);
}
