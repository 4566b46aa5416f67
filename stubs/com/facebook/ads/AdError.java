// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// the error a failed load reports. Loads never fail here, so none is ever made.
package com.facebook.ads;

public class AdError {
}
