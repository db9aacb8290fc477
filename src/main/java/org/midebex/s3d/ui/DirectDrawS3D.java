package org.midebex.s3d.ui;

import com.cl.bdj.helper.DxHelper;
import com.cl.bdj.s3d.ui.S3DPropertyImp;

import java.awt.BDJBackdoor;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.LinkedList;

import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;

/**
 * Lazily created singleton; getInstance returns null unless profile 5 is reported.
 */
public class DirectDrawS3D {
	
	/**
	 * The singleton instance for DirectDrawS3D class 
	 */
	private static DirectDrawS3D m_directDrawS3D = null;
	
	/**
	 * All draw commands go out as flat int arrays through this handler.
	 */
	private DxHelper.PushCommandHandler m_pushCommandHandler = DxHelper.getDefaultPushCommandHandler();
	
	protected DirectDrawS3D() {
		
	}
	
	/**
	 * Draw two images as a single stereo pair.
	 * The left image is sent for the left view and the right image for the right view,
	 * at the locations xL,yL and xR,yR.
	 * 
	 * @param sL - the left image to be drawn.
	 * @param xL - the location of the left image in x axis of the current graphics configuration.
	 * @param yL - the location of the left image in y axis of the current graphics configuration
	 * @param rL - the source rectangles of the left image; may be null.
	 * 
	 * @param sR - the right image to be drawn.
	 * @param xR - the location of the right image in x axis of the current graphics configuration.
	 * @param yR - the location of the right image in y axis of the current graphics configuration
	 * @param rR - the source rectangles of the right image; may be null.
	 * 
	 * @exception NullPointerException - if sL or sR is null.
     * @exception IllegalStateException - if graphics device is not in TWO_PLANES mode;
     * @exception IllegalArgumentException - if only one of the rL or rR arrays is null 
     * or their lengths differ.
	 * 
	 */
	public void drawStereoscopic(Image sL, int xL,int yL, Rectangle[] rL, Image sR, int xR, int yR, Rectangle[] rR) {
		// The null check comes before the mode check, so null images fail even outside TWO_PLANES
		// mode.
		if ( sL == null || sR == null ) {
            throw new NullPointerException();
		}
        
        HScreen hs = HScreen.getDefaultHScreen();
        HGraphicsDevice hgd = hs.getDefaultHGraphicsDevice();
        HGraphicsConfiguration hgc = hgd.getCurrentConfiguration();
        HGraphicsConfigTemplate hgct = hgc.getConfigTemplate();
        S3DProperty s3dProperty = (S3DProperty)hgct.getPreferenceObject(HGraphicsConfigTemplateS3D.S3D);
        if(!S3DPropertyImp.TWO_PLANES.equals(s3dProperty)) {
            throw new IllegalStateException("Graphics device is not in TWO_PLANES mode");
        }
        
        // Source rectangle arrays must be both null or both present with equal length.
        if((rL != null && rR == null) || (rL == null && rR != null) ||
            (rL != null && rR != null && rL.length != rR.length)) {
        	throw new IllegalArgumentException();
        }
		
		LinkedList commandParas = new LinkedList();
		// stereoscopic image draw operation code
		commandParas.add(new Integer(38));
		
		// Each view is wrapped as a one-element array so the single and group draws share one
		// command format.
		sendDrawCommand(commandParas, new Image[] {sL},
				new int[] {xL}, new int[]{yL}, rL,
				new Image[] {sR}, new int[] {xR}, new int[]{yR},
				rR);
	}
	
	/**
	 * Draw the specified images as a single atomic group, as per
 	 * {@link #drawStereoscopic(Image,int,int,Rectangle[],Image,int,int,Rectangle[])}.
	 * Nothing is drawn if the arrays are empty.
	 * 
	 * @param sL - an array of the left images to be drawn.
	 * @param xL - an array of the locations (in x axis of the current graphics configuration) of 
	 * 	the left images.
	 * @param yL - an array of  the locations (in y axis of the current graphics configuration) of 
	 * 	the left images.
	 * @param rL - an array of the source rectangles of the left images. 
	 * 	The array itself can be null.
	 * 
	 * @param sR - an array of the right images to be drawn.
	 * @param xR - an array of the locations (in x axis of the current graphics configuration) of 
	 * 	the right images.
	 * @param yR - an array of the locations (in y axis of the current graphics configuration) of 
	 * 	the right images.
	 * @param rR - an array of the source rectangles of the right images. 
	 * 	The array itself can be null.
	 * 
	 * @exception NullPointerException - if any of the image or location arrays is null.
     * @exception IllegalStateException - if graphics device is not in TWO_PLANES mode;
     * @exception IllegalArgumentException - if the array lengths differ 
     * or individual left or right images overlap.
	 */
	public void drawStereoscopicImages(Image sL[],int xL[],int yL[],Rectangle rL[], Image sR[],int xR[],int yR[],Rectangle rR[]) {
		if ( sL == null || xL == null || yL == null 
				|| sR == null || xR == null || yR == null) {
            throw new NullPointerException();
		}
        
        HScreen hs = HScreen.getDefaultHScreen();
        HGraphicsDevice hgd = hs.getDefaultHGraphicsDevice();
        HGraphicsConfiguration hgc = hgd.getCurrentConfiguration();
        HGraphicsConfigTemplate hgct = hgc.getConfigTemplate();
        S3DProperty s3dProperty = (S3DProperty)hgct.getPreferenceObject(HGraphicsConfigTemplateS3D.S3D);
        if(!S3DPropertyImp.TWO_PLANES.equals(s3dProperty)) {
            throw new IllegalStateException("Graphics device is not in TWO_PLANES mode");
        }
        
        // All six image and location arrays must share one length.
        if(sL.length != xL.length || xL.length != yL.length || yL.length != sR.length 
        		|| sR.length != xR.length || xR.length != yR.length) {
        	throw new IllegalArgumentException();
        }
        
        if((rL != null && rL.length != sL.length) || (rR != null && rR.length != sR.length)) {
        	throw new IllegalArgumentException();
        }
        
        // Overlap is checked within each view only; a left image may overlap a right one.
        if(isOverlapping(sL, xL, yL,rL) || isOverlapping(sR, xR, yR, rR)) {
        	throw new IllegalArgumentException();
        }
        
        // Validation runs first, so empty arrays still fail in the wrong mode; only then is
        // nothing drawn.
        if(sL.length == 0) {
        	return;
        }
        
		LinkedList commandParas = new LinkedList();
		// stereoscopic image draw operation code
		commandParas.add(new Integer(38));
		
		sendDrawCommand(commandParas,sL, xL, yL,rL,sR, xR, yR,rR);
	}

	public static DirectDrawS3D getInstance() {
		if(!"YES".equals(System.getProperty("bluray.profile.5"))) {
			return null;
		}
		
		// Creation is unsynchronized, so concurrent first calls could build two instances.
		if(m_directDrawS3D == null) {
			m_directDrawS3D = new DirectDrawS3D();
		}
		
		return m_directDrawS3D;
	}
	
	/**
	 * Returns the image bounds, cut to rect when given, moved to x,y; a 100x50 image with rect
	 * (10,10,200,20) at (5,5) gives (15,15,90,20).
	 */
	private Rectangle clip(Image image, int x, int y, Rectangle rect) {
		Rectangle clipedRect = new Rectangle(image.getWidth(null), image.getHeight(null));

		if (rect != null) {
			clipedRect = clipedRect.intersection(rect);
		}
		clipedRect.x += x;
		clipedRect.y += y;
		
		return clipedRect;
	}
	
	/**
	 * Appends image count, rectangle count, all image ids, all x values, all y values, then four
	 * ints per rectangle; a null rectangle is sent as the whole image.
	 */
	private void fillDrawCommand(LinkedList commandParas, Image[] sImages,
			int[] xImages, int[] yImages,Rectangle[]rectImages) {
		commandParas.add(new Integer(sImages.length));
		
		// A null rectangle keeps its slot, so rectangles line up with image positions.
		LinkedList rectanglesData = new LinkedList();
		
		if(rectImages != null) {
			for(int i = 0; i < rectImages.length; i++) {
				Rectangle rect = (rectImages[i] != null) ? rectImages[i] : clip(sImages[i], 0, 0, null);
				rectanglesData.add(new Integer(rect.x));
				rectanglesData.add(new Integer(rect.y));
				rectanglesData.add(new Integer(rect.width));
				rectanglesData.add(new Integer(rect.height));
			}	
		}
		
		commandParas.add(new Integer(rectImages == null ? 0 : rectImages.length));
		
		for(int i = 0; i < sImages.length; i++) {
			commandParas.add(new Integer(BDJBackdoor.getImageID(sImages[i])));
		}
		
		for(int i = 0; i < sImages.length; i++) {
			commandParas.add(new Integer(xImages[i]));
		}
		
		for(int i = 0; i < sImages.length; i++) {
			commandParas.add(new Integer(yImages[i]));
		}
		
		commandParas.addAll(rectanglesData);
	}
	
    private boolean isOverlapping(Image[] images, int[] xs, int[] ys,
        Rectangle[] rects) {
        // Repeats the length checks so the pairwise loop cannot index past any array.
        if((images.length != xs.length) || (xs.length != ys.length)) {
            throw new IllegalArgumentException();
        }
        
        if((rects != null) && (rects.length != images.length)) {
            throw new IllegalArgumentException();
        }

        // Compares every pair once; zero or one image never overlaps.
        for (int i = 0; i < (images.length - 1); i++) {
            for (int j = i + 1; j < images.length; j++) {
            	
                Rectangle rect1 = (rects == null) ? null : rects[i];
                Rectangle rect2 = (rects == null) ? null : rects[j];

                Rectangle image1Rect = clip(images[i], xs[i], ys[i], rect1);
                Rectangle image2Rect = clip(images[j], xs[j], ys[j], rect2);

            	if (image1Rect.intersects(image2Rect)) {
            		return true;
            	}
            }
        }
        
        return false;
    }
	
	/**
	 * The final layout is opcode, the left block, then the right block.
	 */
	private void sendDrawCommand(LinkedList commandParas, 
			Image[] sLImages, int[] xLImages, int[] yLImages, Rectangle[] rectLImages, 
			Image[] sRImages, int[] xRImages, int[] yRImages, Rectangle[] rectRImages) {
		fillDrawCommand(commandParas,sLImages, xLImages,yLImages,rectLImages);
		fillDrawCommand(commandParas,sRImages, xRImages,yRImages,rectRImages);
		
		Iterator it = commandParas.iterator();
		int index = 0;
		
		// The list is copied into an int array because the handler takes raw ints.
		int[] datas = new int[commandParas.size()];
		while(it.hasNext()) {
			datas[index] = ((Integer)it.next()).intValue();
			index++;
		}
		
		m_pushCommandHandler.pushCommand(datas);
	}
}
