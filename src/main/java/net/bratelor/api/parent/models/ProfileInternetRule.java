/*
 * Holds one internet rule of a profile as public fields that the JSON mapper fills and writes by
 * key. categories is a list of Long values and urls holds nested per-URL rules; toString prints
 * each field under its JSON key.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.List;

/**
 * Profile Internet rule
 */
public class ProfileInternetRule implements Serializable
{
  public Long ruleId;

  public Long profileId;

  public String name;

  /**
   * May be null when the JSON value was not an array, and may hold null entries.
   */
  public List<Long> categories;

  public List<ProfileInternetUrlRule> urls;

  /**
   * constructor
   */
  public ProfileInternetRule()
  {
    super();
  }

  /**
   * formats all fields of object
   * @return formatted data
   */
  @Override
  public String toString()
  {
    return new StringBuilder(this.getClass().getSimpleName()).append("{")
        .append("id: ").append(ruleId).append(", ")
        .append("profile: ").append(profileId).append(", ")
        .append("name: ").append(name).append(", ")
        .append("categories: ").append(categories).append(", ")
        .append("urls: ").append(urls)
        .append('}')
        .toString();
  }
}
