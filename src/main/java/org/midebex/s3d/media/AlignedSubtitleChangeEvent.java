/*
 * Event whose source is an AlignedSubtitleControl and which carries one int subtitle alignment
 * value that listeners read back unchanged.
 */
package org.midebex.s3d.media;

import java.io.Serializable;
import java.util.EventObject;

public class AlignedSubtitleChangeEvent extends EventObject implements Serializable {

	private int m_subtitleAlignment;
	
	public AlignedSubtitleChangeEvent(AlignedSubtitleControl src,int sAlignment) 
    {
        super(src);
        m_subtitleAlignment=sAlignment;

    }
    public int getAlignedSubtitle(){  return m_subtitleAlignment;}
}
