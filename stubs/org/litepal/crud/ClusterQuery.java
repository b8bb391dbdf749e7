// Stand-in for LitePal's org.litepal.crud.ClusterQuery (LitePal 1.x).
// The query object returned by DataSupport.where(...): holds the where clause and its arguments
// and runs them against a model's table with find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions == null ? new String[0] : conditions.clone();
    }

    /** Rows of modelClass matching the where conditions, ordered by id (empty list if none). */
    public <T> List<T> find(Class<T> modelClass) {
        // This stub has only find; LitePal's ClusterQuery also has order, limit and count.
        return DataSupport.findWhere(modelClass, conditions);
    }
}
