package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.AccountDao;

/**
 * Category table for the Application defintions
 */
@DatabaseTable(tableName = "application_category_table", daoClass = AccountDao.class)
public class ApplicationCategory {
    /**
     * The id is not generated, so every row must be created with a categoryId supplied by the
     * caller.
     */
    @DatabaseField(id = true, columnName = "id")
    private Long categoryId;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * group is required when the row is stored. The no-argument constructor that ORMLite uses for
     * loading leaves it null until the row is read.
     */
    @DatabaseField(columnName = "group", canBeNull = false)
    private String group;

    public ApplicationCategory() {
    }

    public ApplicationCategory(Long categoryId, String name, String group) {
        this.categoryId = categoryId;
        this.name = name;
        this.group = group;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        result.append("id: ").append(categoryId).append(", ");
        result.append("name: ").append(name).append(", ");
        result.append("group: ").append(group);

        return result.append("}").toString();
    }

    public String getName() {
        return name;
    }
}
