/*
 * Holds one selectable entry with a name, an id and a selection flag; SelectChangeAdapter shows
 * the name and writes the flag as its checkbox changes.
 */
package com.solvodor.formlib.bean;

public class DbChangeItem {
    String name="";
    String id="";
    /**
     * Starts false and both strings start empty, so the no-argument constructor gives an
     * unselected item with no null fields.
     */
    boolean is_select=false;

    public DbChangeItem() {

    }

    public DbChangeItem(String name, String id, boolean is_select) {
        this.name = name;
        this.id = id;
        this.is_select = is_select;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public void setName(String name) {
        this.name = name;
    }
}
