/*
 * Service contract registered through ARouter that turns a path template into a path.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PathResolver extends IProvider {
   String resolvePath(String pathTemplate);
}
