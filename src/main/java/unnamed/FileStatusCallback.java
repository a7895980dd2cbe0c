/*
 * Combines File result callbacks with status updates of type b.
 */
package unnamed;

import java.io.File;

public interface FileStatusCallback extends ResultCallback<File>,StatusListener<com.sea_monster.core.resource.model.b> {

}
