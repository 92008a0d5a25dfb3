// Stand-in for Facebook Audience Network's Ad: any ad object.
package com.facebook.ads;

public interface Ad {}
