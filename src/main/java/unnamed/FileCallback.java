/*
 * ResultCallback fixed to requests whose result is a File.
 */
package unnamed;

import java.io.File;

public interface FileCallback  extends ResultCallback<File>{

}
