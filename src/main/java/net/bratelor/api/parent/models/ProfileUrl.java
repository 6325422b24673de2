package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * A site the child visited, as the URL log lists it.
 */
public class ProfileUrl extends GenericProfileUrl implements Serializable {

    public String url;

    public String title;
}
