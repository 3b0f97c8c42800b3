/*
 * Benchmarks two DomNode map types, SortedIntMap and AttributeMap, which map int keys to string
 * values. main only runs runAverage. It makes 100 rounds on one SortedIntMap, each a timed pass of
 * random sets, then a timed pass of random lookups, then a clear, and prints the mean
 * milliseconds. timeManyAttributes uses the same round structure but spreads 10000 keys over 100
 * AttributeMaps of at most 200 entries each, then looks every key up again. Clearing after each
 * round is needed so every round starts from empty maps.
 */
package test.dom;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.data.SortedIntMap;

import java.util.Random;

public class AttributeSetTest 
{
   public static void main(String[] args)
   {
      runAverage();
   }

/**
 * Runs 20 random steps over keys 0..9. Draws 0..6 of the op value (7 chances in 10) store
 * "Y<key>-<step>", and draws 7..9 remove the key.
 */
public static void fillRandom() 
{
     DomNode set = new SortedIntMap();
     
     Random random = new Random();

     for (int i=0; i<20; i++) {
        int op = random.nextInt(10);
        int p =     random.nextInt(10);
        if (op < 7) {
           String text = "Y"+p+"-"+i;
           set.set(p, text);
        }
        else {
           set.remove(p);
        }
     }
     
     System.out.println();
 }
   /**
    * create 100 attribute-maps, and measure the time to insert 10000 attributes 
    * into them randomly and to find them again
    */
    private static void timeManyAttributes() {
       DomNode[] set = new DomNode[100];
       for (int i=0; i<set.length; i++) {
          set[i] = new AttributeMap();
       }
       Random random = new Random();
      
       long addtime   = 1;
       long findtime  = 1;
       int repeat = 100;
       for (int n=0; n<repeat; n++) {  
          addtime += addToMany(set, random);           
          findtime += findInMany(set);
          // The 100 maps hold at most 100 × 200 = 20000 entries, only twice one round's 10000, so
          // without this clear the 200-entry check in addToMany could reject every map.
          for (DomNode map : set) {
             map.clear();
          }
       }
       // Integer division truncates, so a total of 257 ms over 100 rounds prints 2.
       System.out.println("addtime = "+(addtime/repeat));
       System.out.println("findtime = "+(findtime/repeat));
    }
    
    
    /**
     * Places keys 0..9999 one at a time into randomly picked maps. i advances only when the picked
     * map has fewer than 200 entries, so picking a full map just draws again. Returns elapsed
     * milliseconds.
     */
    private static long addToMany(DomNode[] set, Random random) {
       long start = System.currentTimeMillis();
       int set_size = 10000;
       Integer p;
       int i=0;
       
       p=null;
       while(i<set_size) {
          // The index range 0..99 matches the 100-element array built in timeManyAttributes.
          DomNode map = set[random.nextInt(100)];
          if (map.size() < 200) {
             p = i;
             String text = "A"+i;
             map.set(p, text);
             i++;
          }
       }       
       long res = System.currentTimeMillis()-start;
       System.out.println("add data to many attr time----"+res);
        return res;
    }


    /**
     * For each key 0..9999, scans the maps in array order and stops at the first non-null get.
     * Since addToMany stores each key in a single map, the cost of a key grows with that map's
     * position.
     */
    private static long findInMany(DomNode[] set) {
       Integer p;
       p = null;
       int set_size = 10000;
       long start = System.currentTimeMillis();
       for (int i=0; i<set_size; i++) {
          for (DomNode map : set) {
             if (map.get(p=i) !=null)  {
                break;
             }
          }
       }
       long res = System.currentTimeMillis()-start;
       System.out.println("find data from many time----"+res);
        return res;
    }

  
  
 /**
  * The sums are divided by repeat, so the printed values are truncated per-round means in
  * milliseconds.
  */
 private static void runAverage() {
       DomNode set = new SortedIntMap();
       Random random = new Random();
      
       long addtime   = 1;
       long findtime  = 1;
       int repeat = 100;
       for (int n=0; n<repeat; n++) {  
          addtime += addTime(set, random);           
          findtime += findTime(set, random);
          set.clear();
       }
       System.out.println("add avg time "+repeat+" again = "+(addtime/repeat));
       System.out.println("find avg time "+repeat+" again = "+(findtime/repeat));
    }

    /**
     * Does 100000 lookups of random keys in 0..99999 and discards the results, so hits and misses
     * are timed alike.
     */
    private static long findTime(DomNode set, Random random) {
       Integer p;
       p = null;
       
       long start = System.currentTimeMillis();
       for (int i=0; i<100000; i++) {
          set.get(random.nextInt(100000));
       }
       long res = System.currentTimeMillis()-start;
       System.out.println("find time----"+res);
        return res;
    }


    /**
     * Does 100000 operations on random keys in 0..99999, storing each key's decimal string under
     * it. Returns elapsed milliseconds.
     */
    private static long addTime(DomNode set, Random random) {
       long start = System.currentTimeMillis();
       Integer p;
       for (int i=0; i<100000; i++) {
          p = random.nextInt(100000); 
          if (random.nextInt(5) < 5) {
             set.set(p, p.toString());
          }
          else {
             set.remove(p);
          }  
       }       
       long res = System.currentTimeMillis()-start;
       System.out.println("add time----"+res);
        return res;
    }

}
