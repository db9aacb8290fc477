/*
 * Still-image background configuration that can show a stereoscopic pair of background images. A
 * static block looks up HBackgroundImage's declared getImageID method through reflection once.
 * displayImage uses it to turn both images into ids for the media helper. Before drawing, it
 * checks in order: TWO_PLANES template, matching rectangles, non-null images, equal loaded sizes,
 * current configuration, and reservation.
 */
package org.midebex.s3d.ui;

import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.s3d.ui.S3DPropertyImp;
import com.cl.bdj.util.BDJTrace;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HStillImageBackgroundConfiguration;

public class HBackgroundConfigurationS3D extends HStillImageBackgroundConfiguration  {

    private static Method m_getImageId  = null;

    // look up the non-public HBackgroundImage.getImageID once
    static {
        // doPrivileged makes the permission check for setAccessible stop at this class rather than
        // at the caller. If the lookup fails, the field stays null, and displayImage then catches
        // the failed invoke and draws nothing.
        m_getImageId = (Method) AccessController.doPrivileged(new PrivilegedAction() {

            public Object run() {

                try {
                    Method m = HBackgroundImage.class.getDeclaredMethod("getImageID", null);
                    m.setAccessible(true);

                    return m;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }
	
    protected HBackgroundConfigurationS3D()  {
        super(); 
    }

    protected HBackgroundConfigurationS3D(HBackgroundDevice dev,
    		HBackgroundConfigTemplateS3D configTemplate) 
    {
    	super(dev, configTemplate);

    	
    }
    
    public void displayImage(HBackgroundImage sL, HBackgroundImage sR) 
  	  throws java.io.IOException, HPermissionDeniedException, HConfigurationException
    {
    	// The default rectangles span the whole normalized screen, from 0,0 with width and height
    	// 1.
    	displayImage(sL,sR,new HScreenRectangle(0,0,1,1),new HScreenRectangle(0,0,1,1));
    }
    
    public void displayImage(HBackgroundImage sL, HBackgroundImage sR,
    HScreenRectangle rL, HScreenRectangle rR)
      throws java.io.IOException, HPermissionDeniedException, HConfigurationException {
    	
    	// Because this check comes first, a non-stereo configuration fails with
    	// HConfigurationException even when other arguments are also bad.
    	if(!m_template.getPreferenceObject(HBackgroundConfigTemplateS3D.S3D).
    			equals(S3DPropertyImp.TWO_PLANES))
        {
            throw new HConfigurationException("not a 3D TWO_PLANES configuration");
        }
    	
    	
        // The two views may differ only in x. For example, rL (0,0,0.5,1) with rR (0.5,0,0.5,1)
        // passes, while any difference in y, width or height is rejected.
        if (rL.width != rR.width || rL.height != rR.height || rL.y != rR.y)
        {
            throw new IllegalArgumentException("the width, height or y values of rL"
                + " and rR are not the same.");
        }
        if( sL == null || sR == null )
            throw new NullPointerException();
        // Both images are loaded before their sizes are compared, so the comparison uses loaded
        // dimensions.
        loadBKImage(sL);
        loadBKImage(sR);
        if(sL.getHeight()!=sR.getHeight() || sL.getWidth()!=sR.getWidth()){
        	throw new IllegalArgumentException("the width or height of two images are not match");
        }
        // Drawing is allowed only when this object is the default device's current configuration
        // and the caller holds the reservation.
        if(!HScreen.getDefaultHScreen().getDefaultHBackgroundDevice()
            .getCurrentConfiguration().equals(this)) {
            throw new HConfigurationException("not current configuration");
        }
        if( !isReserver() )
        {
            throw new HPermissionDeniedException();
        }
        
        
        // -1 marks an id that could not be read. If either id stays -1, the method returns without
        // drawing and without an exception.
        int sLId=-1;
        int sRId=-1;
    
        try{
        	sLId=(Integer)m_getImageId.invoke(sL, null);
        	sRId=(Integer)m_getImageId.invoke(sR, null);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        if(sLId==-1 || sRId==-1)
        	return;
   
        BDJTrace.info("Display StereoScopic StillBackgroundImage");
        BDJTrace.info("draw begin");
		BDJMediaControlHelper.getInstance().drawSSBackgroundImage(sLId, sRId, rL, rR);
		BDJTrace.info("draw end");
    }
   
    /**
     * Returns true for ONE_PLANE or TWO_PLANES and false for any other property. A missing S3D
     * object throws NullPointerException here.
     */
    protected boolean is3DConfiguration() {
        S3DProperty s3dProperty = ( S3DProperty)m_template.getPreferenceObject(HBackgroundConfigTemplateS3D.S3D);
        if(s3dProperty.equals(S3DPropertyImp.ONE_PLANE) ||
            s3dProperty.equals(S3DPropertyImp.TWO_PLANES))
            return true;
        return false;
    }
    
    public boolean equals(Object otherObj) {
        if ( otherObj == this )
            return true;

        if ( !(otherObj instanceof HBackgroundConfigurationS3D) )
            return false;

        return ( super.equals( otherObj ) );
    }
    

}
