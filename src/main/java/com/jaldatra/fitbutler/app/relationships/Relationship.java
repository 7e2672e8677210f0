/*
 * One related person's name and the kind of relation, both as strings.
 */
package com.jaldatra.fitbutler.app.relationships;

public class Relationship {
    public String name;
    public String relation;
}
