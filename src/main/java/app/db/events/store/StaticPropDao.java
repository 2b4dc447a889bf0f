package app.db.events.store;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

/**
 * StaticPropDao 是操作 static_props 表的数据访问对象，提供静态道具属性的增删改查功能。
 * <p>
 * 每个方法用简体中文说明其用途和数据库操作类型。
 */
@Dao
public interface StaticPropDao {
  /**
   * 更新对应表的记录，根据实体对象中的主键进行更新。
   *
   * @param propsRecord 需要更新的道具记录对象。
   */
  @Update(
      entity = StaticProps.class
  )
  void updateRecord(PageRecord propsRecord);

  /**
   * 使用部分字段更新对应表的记录。
   *
   * @param summary 需要更新的部分道具属性。
   */
  @Update(
      entity = StaticProps.class
  )
  void updatePatch(PageSummary summary);

  /**
   * 插入一条静态道具数据到 static_props 表。
   *
   * @param entity 需要插入的静态道具属性数据。
   */
  @Insert
  void insertProp(StaticProps entity);

  /**
   * 查询 static_props 表中 id 大于 0 的第一条记录。
   *
   * @return 第一条静态道具记录，若无则返回 null。
   */
  @Query("SELECT * FROM static_props WHERE id > 0 LIMIT 1")
  StaticProps findFirstProp();

  /**
   * 统计 static_props 表中 id 大于 0 的记录数量。
   *
   * @return 静态道具记录总数。
   */
  @Query("SELECT COUNT(id) FROM static_props WHERE id > 0")
  int countProps();

  /**
   * 更新对应表的记录，根据实体对象中的主键进行更新。
   *
   * @param propsRecord 需要更新的道具记录对象。
   */
  @Update
  void updateEntity(StaticProps propsRecord);
}
