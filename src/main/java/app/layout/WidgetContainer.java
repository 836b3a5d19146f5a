/*
 * Keeps child widgets in a public list and adds each child to the solver after the container
 * itself. Adding a child takes it from any previous parent and makes this container its parent.
 * Subclasses place the children in layoutChildren.
 */
package app.layout;

import java.util.ArrayList;

import solver.LinearSystem;

public abstract class WidgetContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public void addChild(ConstraintWidget w) {
        this.children.add(w);
        if (w.getParent() != null) {
            ((WidgetContainer) w.getParent()).removeChild(w);
        }
        w.setParent(this);
    }

    public ArrayList<ConstraintWidget> getChildren() {
        return this.children;
    }

    public void removeChild(ConstraintWidget widget) {
        // Also resets the removed widget. removeAllChildren, by contrast, only empties the list
        // and leaves each child's parent as it was.
        this.children.remove(widget);
        widget.reset();
    }

    public void removeAllChildren() {
        this.children.clear();
    }

    @Override
    public void reset() {
        this.children.clear();
        super.reset();
    }

    @Override // app.layout.ConstraintWidget
    public void addToSolver(LinearSystem system) {
        super.addToSolver(system);
        int count = this.children.size();
        for (int i = 0; i < count; i++) {
            ((ConstraintWidget) this.children.get(i)).addToSolver(system);
        }
    }

    public abstract void layoutChildren();
}
