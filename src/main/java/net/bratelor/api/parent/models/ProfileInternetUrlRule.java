package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Profile internet url rule
 */
public class ProfileInternetUrlRule implements Serializable
{
  public Long urlRuleId;

  /**
   * Carried in the JSON key "rule", not "internetRule".
   */
  public Long internetRuleId;

  public String url;

  public String action;

  /**
   * constructor
   */
  public ProfileInternetUrlRule()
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
        .append("id: ").append(urlRuleId).append(", ")
        .append("internetRule: ").append(internetRuleId).append(", ")
        .append("url: ").append(url).append(", ")
        .append("action: ").append(action)
        .append('}')
        .toString();
  }

  /**
   * is blocking action
   * @return true if action is blocking
   */
  public boolean isBlocked()
  {
    // The match ignores case, so "B" and "b" both mean blocked. A null action or any other value,
    // for example "A", does not.
    return action != null &&
        action.equalsIgnoreCase("B");
  }
}
