/*
 * Event whose source is a GraphicsOffsetSequenceControl and which carries one int offset sequence
 * id that listeners read back unchanged.
 */
package org.midebex.s3d.media;

import java.io.Serializable;
import java.util.EventObject;

public class GraphicsOffsetSequenceChangeEvent extends EventObject implements
		Serializable {

	private int m_sequenceId;
	
	public GraphicsOffsetSequenceChangeEvent(GraphicsOffsetSequenceControl src,int sequenceId) 
    {
        super(src);
        m_sequenceId = sequenceId;
    }
    public int getOffsetSequenceId(){  return m_sequenceId;}

}
