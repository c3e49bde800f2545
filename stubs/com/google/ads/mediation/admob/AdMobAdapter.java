// Stand-in (see README, stubs/) for the ad service mediation adapter: not the real library.
package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad service's mediation adapter class, which only names the network whose
 * extras an ad request carries.
 */
public class AdMobAdapter {
}
