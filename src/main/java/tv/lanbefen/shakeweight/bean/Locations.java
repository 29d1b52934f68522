/*
 * Gson target that wraps the location list read from JSON text.
 */
package tv.lanbefen.shakeweight.bean;

import java.util.List;

import tv.lanbefen.netmodule.bean.Location;

public class Locations {
    public List<Location> location;
}
