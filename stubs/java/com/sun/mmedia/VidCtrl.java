/*
 * Stand-in for the phone runtime's com.sun.mmedia.VidCtrl: the VideoControl of a video player.
 */
package com.sun.mmedia;

public class VidCtrl {
}
