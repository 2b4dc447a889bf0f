/*
 * Immutable value holding a row count and a maximum id, filled by Room from result columns named
 * count and max_id, with value equality, a hash built from both fields and a copy helper.
 */
package app.db.events.store;

import androidx.room.ColumnInfo;

import app.codec.decode.Base64DecodeKt;

/**
 * 用于存储查询结果的数据类，包含记录数量和最大ID
 */
public final class CountAndMaxId {
  @ColumnInfo(
      name = "count"
  )
  private final int count;

  @ColumnInfo(
      name = "max_id"
  )
  private final int maxId;

  public CountAndMaxId(int count, int maxId) {
    this.count = count;
    this.maxId = maxId;
  }

  public final int getCount() {
    return this.count;
  }

  public final int getMaxIdValue() {
    return this.maxId;
  }

  /**
   * Bit 1 of mask keeps the receiver's count and bit 2 keeps its maxId instead of the given
   * argument; with mask 2, count comes from the argument and maxId from the receiver.
   */
  public static CountAndMaxId copy$default(CountAndMaxId receiver, int count, int maxId, int mask,
                                           Object o) {
    return receiver.copy(
        (mask & 1) != 0 ? receiver.count : count,
        (mask & 2) != 0 ? receiver.maxId : maxId);
  }

  public final int getCountValue() {
    return this.count;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CountAndMaxId)) {
      return false;
    }
    CountAndMaxId other = (CountAndMaxId) o;
    if (this.count != other.count) {
      return false;
    }
    return this.maxId == other.maxId;
  }

  @Override
  public int hashCode() {
    int result = this.count;
    // Mixes both fields, so count 3 and maxId 10 give 31*3+10 = 103.
    result = 31 * result + this.maxId;
    return result;
  }

  public final CountAndMaxId copy(int count, int maxId) {
    return new CountAndMaxId(count, maxId);
  }

  public final int getMaxId() {
    return this.maxId;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(Base64DecodeKt.decodeString(new byte[] {  }, 58)).append(this.count).append(Base64DecodeKt.decodeString(new byte[] {  }, 180));
    return sb.append(this.maxId).append(')').toString();
  }
}
