/*
 * Lists the OpenGL bindings this enum knows and finds which of them are on the classpath at run
 * time. getApiAvailables probes one marker class per binding and collects the matches, and
 * isSupported runs that probe and checks for one constant. No result is cached, so each call
 * probes again.
 */
package org.daldador.opengl;

import java.util.Iterator;
import java.util.Vector;

public enum GLApiName {
    ANDROID,
    JOGL2,
    LWJGL,
    SOFT,
    
    JSR231, 
    JOGL1, 
    GL4JAVA;
    

    /**
     * The returned order follows the probes below, not the enum order: LWJGL, JOGL2, SOFT, JSR231,
     * JOGL1, GL4JAVA, ANDROID.
     */
    public static Vector<GLApiName> getApiAvailables() {
        
        boolean jogl2Found = false;
        Vector<GLApiName> apiAvailables = new Vector<GLApiName>();
        
        /* check LWJGL (OpenGL) */
        try {
            // Class.forName also initializes the class it finds. Only ClassNotFoundException is
            // caught, so other loading errors are passed on to the caller.
            Class.forName("org.lwjgl.opengl.GL11");
            apiAvailables.add(LWJGL);
        } catch (ClassNotFoundException e) {};
        
        /* check JOGL2 */
        try {
            Class.forName("com.jogamp.opengl.GL2");
            apiAvailables.add(JOGL2);
            // Finding JOGL2 suppresses the JSR231 probe below, so JSR231 is listed only when
            // JOGL2 is absent.
            jogl2Found = true;
        } catch (ClassNotFoundException e) {};
        
        /* check soft */
        try {
            Class.forName("org.daldador.opengl.soft.SoftApi");
            apiAvailables.add(SOFT);
        } catch (ClassNotFoundException e) {};
        
        /* check JSR231 (only when JOGL2 is not present) */
        if(!jogl2Found) {
            try {
                Class.forName("javax.media.opengl.GL");
                apiAvailables.add(JSR231);
            } catch (ClassNotFoundException e) {};
        }
        
        
        /* check JOGL1 */
        try {
            Class.forName("net.java.games.jogl.GL");
            apiAvailables.add(JOGL1);
        } catch (ClassNotFoundException e) {};
        
        /* check GL4JAVA */
        try {
            Class.forName("gl4java.GLFunc");
            apiAvailables.add(GL4JAVA);
        } catch (ClassNotFoundException e) {};
        
        /* check Android */
        try {
            Class.forName("android.opengl.GLES10");
            apiAvailables.add(ANDROID);
        } catch (ClassNotFoundException e) {};
        
        return apiAvailables;
    }
    
    /**
     * Each call repeats every probe. A null argument never matches and gives false.
     */
    public static boolean isSupported(GLApiName apiName) {
        Iterator<GLApiName> iterator = GLApiName.getApiAvailables().iterator();
        while (iterator.hasNext()) {
            if(iterator.next() == apiName) {
                return true;
            }
        }
        return false;
    }
    
}
