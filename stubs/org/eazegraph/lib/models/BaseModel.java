// Stand-in for EazeGraph (org.eazegraph.lib, not served by Maven Central):
// the base of a chart's data models.
package org.eazegraph.lib.models;

public abstract class BaseModel {

    protected BaseModel() {
    }
}
