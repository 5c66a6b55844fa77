/*
 * Stand-in for the phone runtime's com.sun.mmedia.VolCtrl: the VolumeControl of a player.
 */
package com.sun.mmedia;

public class VolCtrl {
}
