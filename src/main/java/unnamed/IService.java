package unnamed;

/**
 * Contract of a service a component offers; its simple interface name is the registry key.
 */
public interface IService extends GaiaService {
}
