/*
 * Builds two hand-written two-node graphs and computes their mean graph with Mean and a GA
 * matcher. It then prints the aligned graphs, the mean, the standard deviation, each graph's
 * distance to the mean and the matcher's pairwise distance matrix. The three show overloads print
 * a graph's first attribute component, a vector or a square matrix.
 */
package app.flies;

import core.Graph;
import core.GraphSet;

import matcher.GA;
import matcher.Matcher;

/**
 *
 * 
 * <p>
 * Example for calculating mean.<br>
 *
 */
public class Example
{

   static String file = "data/flies.tgf";
   
			   
   public static void main(String args []) {
      run();
   }
   

   public static void run() {
      // Indexed x[node][node][component]: the diagonal holds node attributes 1 and 2, and the
      // off-diagonal entries are {0}.
      double [][][] x0 = {
    		  {
    			  {1 }, // node 0
    			  {0 }
    		  },
    		  {
    			  {0 }, // node 1
    			  {2 } 
    		  } 
      };
     
      // Same as x0 except that node 0 has attribute 3, so the two graphs differ by 2 in that one
      // entry.
      double [][][] x1 = {
    		  {
    			  {3 }, // node 0
    			  {0 }
    		  },
    		  {
    			  {0 }, // node 1
    			  {2 } 
    		  } 
      };
      
      GraphSet graphs = new GraphSet();
      graphs.add(new Graph(x0));
      graphs.add(new Graph(x1));

		Matcher matcher = new GA();

      Mean m = new Mean(graphs, matcher);

      // Must run before showAlignedGraphs, std and m_dis, since mean() fills in the alignments and
      // distances they read.
      Graph mean = m.centroid();

      m.showAlignedGraphs();

      show(mean,  "mean graph"); System.out.println();
      System.out.format("standard deviation = %5.2f\n", m.std()); System.out.println();
      show(m.m_dis, "distances of graphs from mean graph:"); System.out.println();
	
      show( matcher.dis(graphs), "pairwise distance matrix of graphs");		
   }
   
   
   
   
   
   
   static void show(Graph x, String msg) {
      double [][][] m = x.matrix();
      System.out.println(msg);
      int n = m.length;
      for (int i = 0; i < n; i++) {
         for (int j = 0; j < n; j++) {
            double val = 0.0;
            if (m[i][j] != null && m[i][j].length > 0) {
               val = m[i][j][0];
            }
            System.out.format("%4.1f  ", val);
         }
         System.out.println();
      }
   }

   static void show(double[] d, String msg) {
      System.out.println(msg);
   	int n = d.length;
      for (int i = 0; i < n; i++) {
         System.out.format("%4.1f  ", d[i]);
      }
      
      System.out.println();
   }
   
   
   
   static void show(double[][] d, String msg) {
      System.out.println(msg);
   	int n = d.length;
   
      for (int i = 0; i < n; i++) {
         for (int j = 0; j < n; j++) {
            System.out.format("%4.1f  ", d[i][j]);
         }
         System.out.println();
      }
   }   
}
