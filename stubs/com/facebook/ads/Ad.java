// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt here):
// what every ad object is; listeners get it back to tell which ad reported.
package com.facebook.ads;

public interface Ad {
}
