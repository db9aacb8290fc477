/*
 * A named source of service information; subclasses add the constants.
 */
package javax.tv.service;

/**
 * Where the information about a service comes from.
 */
public class ServiceInformationType {

	private final String m_name;

	/**
	 * Protected, so only subclasses such as TitleInformationType can make new types.
	 */
	protected ServiceInformationType(String name) {
		m_name = name;
	}

	public String toString() {
		return m_name;
	}
}
