package d.a;

/**
 * Abstract generic base that only takes on the MaybeSource contract.
 */
public abstract class d_2<T> implements io.reactivex.MaybeSource<T> {}
