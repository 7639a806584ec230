/*
 * Empty abstract generic class with no members and no declared supertype.
 */
package d.a;

public abstract class c_2<T> {}
