package com.lantafen.dcore.generator;

import java.util.Arrays;

/**
 * Kruskal's minimum spanning tree over vertices 0 to vertexCount - 1. Edge endpoints and weights
 * are filled in by callers after construction.
 */
class SpanningTree {
  int vertexCount, edgeCount;
  Edge[] edges;

  SpanningTree(int vertexCount, int edgeCount) {
    this.vertexCount = vertexCount;
    this.edgeCount = edgeCount;
    edges = new Edge[this.edgeCount];
    for (int i = 0; i < edgeCount; i++) {
      edges[i] = new Edge();
    }
  }

  int find(Subset[] subsets, int i) {
    // find root and make root as parent of i
    // (path compression)
    if (subsets[i].parent != i) subsets[i].parent = find(subsets, subsets[i].parent);

    return subsets[i].parent;
  }

  void union(Subset[] subsets, int x, int y) {
    int xroot = find(subsets, x);
    int yroot = find(subsets, y);

    // Attach smaller rank tree under root of
    // high rank tree (Union By Rank)
    if (subsets[xroot].rank < subsets[yroot].rank) subsets[xroot].parent = yroot;
    else if (subsets[xroot].rank > subsets[yroot].rank) subsets[yroot].parent = xroot;

      // If ranks are same, then make one as root
      // and increment its rank by one
    else {
      subsets[yroot].parent = xroot;
      subsets[xroot].rank++;
    }
  }

  /**
   * Sorts this.edges in place. The graph must be connected; otherwise edgeIndex runs past the end
   * and throws ArrayIndexOutOfBoundsException.
   */
  Edge[] minimumSpanningTree() {
    Edge[] result = new Edge[this.vertexCount]; // Tnis will store the resultant MST
    int resultIndex = 0; // An index variable, used for result[]

    // Step 1: Sort all the edges in non-decreasing
    // order of their weight. If we are not allowed to
    // change the given graph, we can create a copy of
    // array of edges
    for (int v = 0; v < result.length; v++) result[v] = new Edge();
    Arrays.sort(this.edges);

    // Allocate memory for creating V ssubsets
    Subset[] subsets = new Subset[vertexCount];
    for (int i = 0; i < vertexCount; ++i) subsets[i] = new Subset();

    // Create V subsets with single elements
    for (int v = 0; v < vertexCount; ++v) {
      subsets[v].parent = v;
      subsets[v].rank = 0;
    }

    int edgeIndex = 0; // An index variable, used for sorted edges

    // Number of edges to be taken is equal to V-1
    while (resultIndex < vertexCount - 1) {
      // Step 2: Pick the smallest edge. And increment
      // the index for next iteration
      Edge nextEdge = new Edge();
      // Edges are taken in ascending weight, and each is used at most once.
      nextEdge = edges[edgeIndex++];

      int x = find(subsets, nextEdge.from);
      int y = find(subsets, nextEdge.to);

      // If including this edge does't cause cycle,
      // include it in result and increment the index
      // of result for next edge
      if (x != y) {
        result[resultIndex++] = nextEdge;
        union(subsets, x, y);
      }
      // Else discard the nextEdge
    }

    // Only the first vertexCount - 1 slots hold tree edges. The last slot keeps a default Edge
    // with all fields 0.
    return result;
  }

  class Edge implements Comparable<Edge> {
    int from, to, weight;

    @Override
    public int compareTo(Edge compareEdge) {
      // Sorts by ascending weight. Arrays.sort is stable, so edges of equal weight keep their
      // input order.
      return this.weight - compareEdge.weight;
    }
  }

  class Subset {
    int parent, rank;
  }
}
