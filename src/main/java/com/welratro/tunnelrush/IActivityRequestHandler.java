package com.welratro.tunnelrush;

//using to send message from game to activity worked with Admob ads
public interface IActivityRequestHandler
{
  /**
   * True asks for the banner to be shown, false for it to be hidden.
   */
  public void showAds (boolean show);
}
