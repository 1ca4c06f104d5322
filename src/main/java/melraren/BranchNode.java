/*
 * Trie node with a character prefix and child edges but no value of its own, so getValue returns
 * the NoValue sentinel. The constructor sorts the children once with EdgeComparator and keeps them
 * in an AtomicReferenceArray. getChild and replaceChild then binary-search that array by an edge
 * start character, and replaceChild swaps one slot in place without copying the array. The set of
 * edges is fixed after construction: replaceChild can only replace a child that already exists,
 * and getEdges returns the same UnmodifiableEdgeList each time.
 */
package melraren;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import util.ViewFinder;
import sentinel.NoValue;
import search.BinarySearch;
import edges.EdgeComparator;
import edges.UnmodifiableEdgeList;

import trie.TrieNode;

public final class BranchNode implements TrieNode {
    public final AtomicReferenceArray<TrieNode> edgeArray;
    /**
     * getEdgeStart reads prefix[0], so a node built from an empty edge throws
     * ArrayIndexOutOfBoundsException there.
     */
    public final char[] prefix;
    public final UnmodifiableEdgeList<TrieNode> edgeList;

    public BranchNode( @NonNull CharSequence edge,
                       @NonNull List<TrieNode> edgeArrayInput ) {

        // The input list is copied into an array of exactly its size, so the caller's list is not
        // reordered by the sort.
        TrieNode[] nodeArray = new TrieNode[ edgeArrayInput.size() ];
        nodeArray = edgeArrayInput.toArray( nodeArray );
        // BinarySearch.find on edgeArray depends on this ordering, because a binary search needs
        // sorted input.
        Arrays.sort( nodeArray, new EdgeComparator() );
        this.edgeArray = new AtomicReferenceArray<TrieNode>( nodeArray );
        this.prefix = ViewFinder.toCharArray( edge );
        this.edgeList = new UnmodifiableEdgeList<TrieNode>( this.edgeArray );
    }

    @Override
    public Character getEdgeStart() {
        return this.prefix[0];
    }

    @Override
    public Object getValue() {
        return NoValue.INSTANCE;
    }

    @Override
    public void replaceChild( final TrieNode child )
        throws IllegalStateException {
        // The slot is found by the new child's first character, so a replacement must start with
        // the same character as the child it replaces.
        final int index = BinarySearch.find(
            this.edgeArray,
            child.getEdgeStart()
        );
        if( index < 0 ) {
            throw new IllegalStateException(
                "Cannot update the reference to the following child " +
                "node for the edge starting with '" + child.getEdgeStart() +
                "', no such edge already exists: " + child
            );
        }
        // The atomic set makes the new child visible to threads that read the array through get.
        this.edgeArray.set( index, child );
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
        // StringBuilder.append(char[]) adds the characters themselves, not the array's identity
        // string.
        sb.append( "edge=" ).append( this.prefix );
        sb.append( ", value=" ).append( NoValue.INSTANCE );
        sb.append( ", edges=" ).append( this.edgeList );
        sb.append( '}' );
        return sb.toString();
    }

    @Override
    public TrieNode getChild( @NonNull final Character ch ) {
        // A negative index means no edge starts with ch, and the method returns null instead of
        // throwing.
        int index = BinarySearch.find( this.edgeArray, ch );
        return ( index < 0 ) ? null : this.edgeArray.get( index );
    }
}
