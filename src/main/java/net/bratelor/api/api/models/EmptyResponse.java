/*
 * Holds a status code and message for replies without a body; a new instance prints as
 * EmptyResponse{code: 0, message: null}.
 */
package net.bratelor.api.api.models;

import java.io.Serializable;

/**
 * Basic class to handle empty responses from api.
 *
 */
public class EmptyResponse implements Serializable {

  public int code;
  public String message;

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(getClass().getSimpleName()).append("{")
      .append("code: ").append(code).append(", ")
      .append("message: ").append(message).append("}");

    return builder.toString();
  }
}
