package javax.tv.service;

/**
 * A service that a receiver presents; on a disc, a title.
 */
public interface Service {

}
