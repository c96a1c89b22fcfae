package app.flies;

import core.Graph;
import core.GraphSet;

import matcher.Alignment;
import matcher.ID;
import matcher.Matcher;

import util.GraphMath;
import util.RND;

/**
 *
 * 
 * <p>
 * Computes mean.<br>
 * 
 */
public class Mean {

   Matcher m_matcher;

   GraphSet m_X;            // graphs

   GraphSet m_alignedX;     // aligned graphs
   
   Alignment [] m_alg;      // list of alignments

   Graph m_mean;

   double m_variance;

   double [] m_dis;


   
   /**
    * Constructor. Stores the given set of graphs and the matcher
    * used to compute the mean graph.
    * 
    */
   public Mean(GraphSet X, Matcher matcher) {
      m_X = X;
      m_matcher = matcher;
      m_mean = null;
      m_dis = null;      
   }

   
   

   /*
    * Returns mean of X.
    * 
    */
   public Graph centroid() {
      if (m_mean != null) {
         return m_mean;
      }
      return mean();
   }





   /*
    * We compute mean graph as follows:
    *
    * Take a random graph from X and use it as an initial mean graph.
    * Update mean graph while visiting all remaining graphs in X by 
    * averaging mean with each graph, using a various of scales.
    * Then align all graphs with that mean and average the aligned graphs.
    * 
    */ 
   private Graph mean() {
      if (m_X == null || m_X.isEmpty()) {
         return null; 
      }
      
      int n = m_X.size();


      // The random visiting order makes the result depend on the permutation, so repeated runs may
      // give different means.
      int [] f = RND.next_permutation(n);

      Graph [] X = m_X.toArray();

      // The start graph is copied because the later adds and scales must not change a graph of the
      // input set.
      m_mean = X[ f[ 0 ] ].cp();
   
      for (int i = 1; i < n; i++) {
         int i0 = f[ i ];           
         Alignment a = m_matcher.align(X[ i0 ], m_mean);
         // Running average: after visiting i + 1 graphs the new graph gets weight 1/(i+1) and the
         // mean i/(i+1), e.g. the third graph (i = 2) gets 1/3 and the mean 2/3.
         m_mean = a.add( 1.0 / (i + 1.0), i / (i + 1.0) );
      }
      
      m_mean.setClassLabel(0);
      
      

      // Must run after the incremental mean is built: align() returns null while m_mean is null,
      // and it also fills m_alignedX.
      m_alg = align(m_X); // new alignments        

		
      // The arithmetic mean of the aligned graphs replaces the incremental mean.
      m_mean = m_alignedX.get( 0 ); // new mean
      for (int i = 1; i < n; i++) {
         m_mean = GraphMath.add( m_alignedX.get(i), m_mean );
      }
      m_mean = GraphMath.scale(1.0 / n, m_mean);

      // The identity matcher is used because the graphs are already aligned with the mean.
      m_dis = new ID().dis(m_mean, m_alignedX);
		
      return m_mean;
   }


   // Returns variance of X with respect to mean.
   public double variance() {
      if (m_mean == null) {
         // Otherwise m_dis is still null and the loop below fails.
         m_mean = mean();
      }
      int n = m_X.size();
      m_variance = 0.0;
      for (int i = 0; i < n; i++) {
         m_variance += m_dis[ i ] * m_dis[ i ];
      }
      // Division by n gives the population variance, the mean squared distance to the mean.
      m_variance /= n;   
      return m_variance;
   }


   // Returns standard deviation of X with respect to mean.
   public double std() {
      return Math.sqrt( variance() );
   }


   // Aligns graph X with mean graph.
   private Alignment align(Graph X) {
      if (m_mean == null) {
         return null;
      }
      return m_matcher.align(X, m_mean);
   }   

   // Aligns graphs of X with mean.
   private Alignment[] align(GraphSet X) {
      if (m_mean == null) {
         return null;
      }

      int n = X.size();

      m_alg = new Alignment[ n ];

      m_alignedX = new GraphSet();

      for (int i = 0; i < n; i++) {
         m_alg[ i ] = align( X.get(i) );
         m_alignedX.add( m_alg[ i ].alignedSource() );
      }
      return m_alg;
   }


   // Shows all aligned graphs.
   public void showAlignedGraphs() {
      int id = 1;
      // Throws if called before centroid(), since m_alg is still null.
      for (Alignment a : m_alg) {
         System.out.println("graph " + id);
         showAlignedGraph(a.alignedSource(), a.f());
         ++id;
      }      
   }


   // Shows aligned graph x, given permutation f.
   public void showAlignedGraph(Graph x, int [] f) {
      int n = x.nodes();
      double [][][] m = x.matrix();
      int [] g = new int[ n ];   // x is permuted by f, so row i holds node g(i), the inverse of f
      for (int i = 0; i < n; i++) { g[ f[ i ] ] = i; }

      System.out.print("      ");
      for (int i = 0; i < n; i++) { 
         System.out.format("%4d  ", g[ i ] + 1); 
      }
      System.out.println();

      for (int i = 0; i < n; i++) {
         System.out.format("%4d  ", g[ i ] + 1);
         for (int j = 0; j < n; j++) {
            // Entries that are null print as 0.0; the labels show g(i) + 1, so the numbering
            // starts at 1.
            double val = m[ i ][ j ] == null ? 0.0 : m[ i ][ j ][ 0 ];
            System.out.format("%4.1f  ", val);
         }
         System.out.println();
      }
      System.out.println();
   }

}
