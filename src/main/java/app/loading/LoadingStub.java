package app.loading;

import g.j.a.h.a.b;

/**
 * Implements b and adds no members of its own.
 */
public class LoadingStub implements b {
}
