/*
 * Gson target that wraps the extra list read from JSON text.
 */
package tv.lanbefen.shakeweight.bean;

import java.util.List;

import tv.lanbefen.netmodule.bean.Extra;

public class Extras {
    public List<Extra> extra;
}
