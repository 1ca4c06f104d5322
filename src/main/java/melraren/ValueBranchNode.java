/*
 * Trie node that carries both a value, which may be null, and child edges. The constructor sorts
 * the children once with EdgeComparator into an AtomicReferenceArray. getChild looks a child up in
 * that array by binary search on a start character. replaceChild uses the same search and swaps an
 * existing slot in place. No edge can be added or removed after construction. getEdges returns the
 * one UnmodifiableEdgeList built over the array.
 */
package melraren;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import util.ViewFinder;
import search.BinarySearch;
import edges.EdgeComparator;
import edges.UnmodifiableEdgeList;

import trie.TrieNode;

public final class ValueBranchNode implements TrieNode {
    public final AtomicReferenceArray<TrieNode> edges;
    /**
     * getEdgeStart reads prefix[0], so an empty edge makes it throw
     * ArrayIndexOutOfBoundsException.
     */
    public final char[] prefix;
    /**
     * May be null; toString then prints "null", and getValue returns null rather than a sentinel.
     */
    public final Object value;
    public final UnmodifiableEdgeList<TrieNode> edgeList;

    public ValueBranchNode( @NonNull CharSequence edge,
                            @Nullable Object value,
                            @NonNull List<TrieNode> edges ) {
        // Copying into a sized array keeps the caller's list from being reordered by the sort.
        TrieNode[] nodeArray = new TrieNode[ edges.size() ];
        nodeArray = edges.toArray( nodeArray );
        // The binary search in getChild and replaceChild relies on this sorted order.
        Arrays.sort( nodeArray, new EdgeComparator() );
        this.edges = new AtomicReferenceArray<TrieNode>( nodeArray );
        this.prefix = ViewFinder.toCharArray( edge );
        this.value = value;
        this.edgeList = new UnmodifiableEdgeList<TrieNode>( this.edges );
    }

    @Override
    public Character getEdgeStart() {
        return this.prefix[0];
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public void replaceChild( final TrieNode child )
        throws IllegalStateException {
        // The replacement is located by its own first character, so it must share that character
        // with the child it replaces; a negative index means no such edge and leads to the
        // exception.
        final int index = BinarySearch.find(
            this.edges,
            child.getEdgeStart()
        );
        if( index < 0 ) {
            throw new IllegalStateException(
                "Cannot update the reference to the following child " +
                "node for the edge starting with '" + child.getEdgeStart() +
                "', no such edge already exists: " + child
            );
        }
        // The atomic set publishes the new child to threads that read it through edges.get.
        this.edges.set( index, child );
    }

    @Override
    @NonNull
    public List<TrieNode> getEdges() {
        return this.edgeList;
    }

    @Override
    public @NonNull StringBuilder getPrefix() {
        return ViewFinder.toStringBuilder( this.prefix );
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append( "Node" ).append( '{' );
        // append(char[]) writes the prefix characters rather than the array's identity.
        sb.append( "edge=" ).append( this.prefix );
        sb.append( ", value=" ).append( this.value );
        sb.append( ", edges=" ).append( this.edgeList );
        sb.append( '}' );
        return sb.toString();
    }

    @Override
    public TrieNode getChild( @NonNull final Character ch ) {
        int index = BinarySearch.find( this.edges, ch );
        // Returns null when no edge starts with ch.
        return ( index < 0 ) ? null : this.edges.get( index );
    }
}
