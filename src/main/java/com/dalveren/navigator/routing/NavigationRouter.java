/*
 * Process-wide registry that groups route tables by path type code and resolves a NavigationPath2
 * through the tables for its type. getInstance creates the single instance lazily under the class
 * lock. peekInstance only reads the instance and returns null until getInstance has run.
 */
package com.dalveren.navigator.routing;

import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

public class NavigationRouter {

    private SparseArray<Set<RouteTable>> tablesByType;
    private static NavigationRouter instance;

    private NavigationRouter() {
        tablesByType = new SparseArray<>();
    }

    public static NavigationRouter peekInstance() {
        return instance;
    }

    public synchronized static NavigationRouter getInstance() {
        if (instance == null) {
            instance = new NavigationRouter();
        }
        return instance;
    }

    /**
     * Tables are kept in a HashSet, so adding the same table again has no effect. The order in
     * which findRoute tries tables is not their insertion order.
     */
    public void addTable(int pathType, RouteTable routeTable) {
        Set<RouteTable> tables = tablesByType.get(pathType);
        if (tables == null) {
            tables = new HashSet<>();
        }
        tables.add(routeTable);
        tablesByType.put(pathType, tables);
    }

    /**
     * Returns the first non-null route found among the tables for the path's type. It returns null
     * when no table is registered for that type or when none matches.
     */
    public NavigationRoute findRoute(NavigationPath2 path) {
        int type = path.getType();
        Set<RouteTable> tables = tablesByType.get(type);
        if (tables != null) {
            for (RouteTable routeTable : tables) {
                NavigationRoute route = routeTable.findRoute(path);
                if (route != null) {
                    return route;
                }
            }
        }
        return null;
    }
}
