package matcher;

import distance.Distance;

/**
 * The identity matcher.
 */
public class ID extends Matcher {
    // the name of the matcher
    private static final String name = "identitity-matcher";

    /**
     * Create a new instance of the identity matcher.
     */
    public ID() { }

    /**
     * Constructor. Create a new instance of the identity matcher with the
     * idiosyncratic distance measure.
     *
     * @param measure  the distance measure
     */
    public ID(Distance measure) {
        super(measure);
    }

    /**
     * Create a new copy of this identity matcher.
     */
    @Override
    public Object clone() {
        // The base clone already clears the graphs and mapping; nothing else here holds state.
        return (super.clone());
    }

    /**
     * Apply the identity mapping to the two graphs <code>X</code> and
     * <code>Y</code>.
     */
    @Override
    protected void match() {
        final int n = Math.max(X.nodes(), Y.nodes());

        // we build the identity mapping over the larger graph, as dis pads both graphs to it
        f = new int[n];
        // Node i of X maps to node i of Y, which is meaningful only if the graphs' node orders
        // agree.
        for (int i= 0; i < n; i++) f[i]= i;
    }

    /**
     * Return the name of this identity matcher.
     *
     * @return  the name of the identity matcher
     */
    @Override
    public String toString() { return (name + "\n"); }
}
