package net.bratelor.api.model;

import java.io.Serializable;

/**
 * Base class for entities with an id.
 *
 */
public class BaseEntity implements Serializable {

  /**
   * Final, so an entity's id never changes after construction.
   */
  private final long entityId;

  /**
   * Creates a BaseEntity without an id (-1).
   */
  public BaseEntity() {
    // -1 is the marker for an entity that has no id.
    entityId = -1;
  }

  /**
   * Creates a BaseEntity.
   *
   * @param entityId id of the entity
   */
  public BaseEntity(long entityId) {
    this.entityId = entityId;
  }

  /**
   * Gets the id of the entity.
   */
  public long getEntityId() {
    return entityId;
  }

  /**
   * The id that request handlers pass to the API; the same as {@link #getEntityId()}.
   */
  public long getId() {
    return entityId;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The runtime subclass name is printed, e.g. "User{id: 7}" for a subclass named User.
    builder.append(getClass().getSimpleName())
      .append("{")
      .append("id: ").append(entityId)
      .append("}");

    return builder.toString();
  }
}
