package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import net.bratelor.lagoon2.database.dao.TokenDao;

@DatabaseTable(tableName = "time_limit_category_table", daoClass = TokenDao.class)
public class TimeLimitCategory {

    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;

    @DatabaseField(columnName = "time_limit", foreign = true, foreignAutoRefresh = true)
    private TimeLimit timeLimit;

    @DatabaseField(canBeNull = false, columnName = "category")
    private Long categoryId;

    public TimeLimitCategory() {
    }

    public TimeLimitCategory(TimeLimit timeLimit, Long categoryId) {
        this.timeLimit = timeLimit;
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id: " + id + ", categoryId: " + categoryId + "}";
    }

    public Long getCategoryId() {
        return categoryId;
    }
}
