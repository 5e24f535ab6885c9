/*
 * Plain data holder for one app row in a list: its display name, package name and whether the user
 * has it selected.
 */
package app.model;

public class AppEntry {
    public String appName;
    public boolean selected;
    public String packageName;

    public String getPackageName() {
        return this.packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
