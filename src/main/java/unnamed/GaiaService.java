package unnamed;

/**
 * A service published through Gaia and looked up by name in ServiceRegistry.
 */
public interface GaiaService {
}
