/*
 * Loads a graph set from a file with GraphParser, computes its mean graph with Mean and a GA
 * matcher, then prints the aligned graphs, the mean, the standard deviation, distances to the mean
 * and pairwise distances; vectors and matrices are formatted by Array.toString.
 */
package app.flies;

import core.Graph;
import core.GraphSet;

import io.GraphParser;

import matcher.GA;
import matcher.Matcher;

import util.Array;

/**
 *
 * 
 * <p>
 * Example for calculating mean.<br>
 *
 */
public class Main
{

   static String file = "data/flies03.tgf";

   public static void main(String args []) {
      run();
   }


   public static void run() {

      GraphSet graphs = GraphParser.load(file);

		Matcher matcher = new GA();
		
      Mean m = new Mean(graphs, matcher);
      // Called first, since mean() sets the alignments, m_dis and the mean that the later calls
      // read.
      Graph mean = m.centroid();
      
      m.showAlignedGraphs();

      show(mean,  "mean graph"); 
      System.out.println();
      
      System.out.format("standard deviation = %5.2f\n", m.std()); System.out.println();
      show(m.m_dis, "distances of graphs from mean graph:"); 
      System.out.println();
	
      show( matcher.dis(graphs), "pairwise distance matrix of graphs");		
   }

   static void show(Graph x, String msg) {
      double [][][] m = x.matrix();
      System.out.println(msg);
      int n = m.length;
      for (int i = 0; i < n; i++) {
         for (int j = 0; j < n; j++) {
            double val = 0.0;
            // Null or empty entries print as 0.0, and only the first component of each entry is
            // shown.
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
      System.out.println( Array.toString(d, "%4.1f  ") );
   }
   
   static void show(double[][] d, String msg) {
      System.out.println(msg);
      System.out.println( Array.toString(d, "%4.1f  ") );
   }


}
