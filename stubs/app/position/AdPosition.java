// Stand-in for the app maker's banner positions, which are not available.
package app.position;

public enum AdPosition {
    DEFAULT
}
