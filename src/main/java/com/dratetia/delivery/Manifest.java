/*
 * Declares the app's JPush message permission name as a constant.
 */
package com.dratetia.delivery;

public final class Manifest { 
	
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dratetia.delivery.permission.JPUSH_MESSAGE";
    }
}
