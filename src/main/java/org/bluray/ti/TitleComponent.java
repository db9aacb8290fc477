/*
 * The read-only view of one title stream: its kind and coding, language, locator, owning service,
 * stream and sub-path numbers, and update time.
 */
package org.bluray.ti;

import java.util.Date;

import javax.tv.locator.Locator;
import javax.tv.service.Service;
import javax.tv.service.ServiceInformationType;
import javax.tv.service.navigation.StreamType;

/**
 * One elementary stream of a title: video, audio, subtitle or interactive graphics.
 */
public interface TitleComponent {

	public String getAssociatedLanguage();

	public CodingType getCodingType();

	public Locator getLocator();

	public String getName();

	public Service getService();

	public ServiceInformationType getServiceInformationType();

	public int getStreamNumber();

	public StreamType getStreamType();

	public int getSubPathId();

	public Date getUpdateTime();
}
