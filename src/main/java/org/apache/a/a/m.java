package org.apache.a.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

/**
 * Contains methods for dealing with a command line.
 */
public abstract class m implements c
{
    /** the required options and groups not yet processed */
    private List c;

    /** the command line options */
    private k b;

    /** the parsed command line */
    protected b a;

    /**
     * Sub-classes must implement this method.
     */
    protected abstract String[] b(k options,
        String[] arguments,
        boolean stopAtNonOption);

    /**
     * Called at the beginning of each parse.
     *
     * @param options the set of supported options
     */
    protected void a(k options)
    {
        this.b = options;
        // A new list for each parse, so the removals done while processing tokens stay out of the
        // collection returned by options.b().
        this.c = new ArrayList(options.b());
    }

    /**
     * Returns the options of the current parse.
     *
     * @return the options of the current parse.
     */
    protected k a()
    {
        return this.b;
    }

    /**
     * Returns the required options and groups not yet processed.
     *
     * @return the required options and groups not yet processed.
     */
    protected List b()
    {
        return this.c;
    }

    /**
     * <p>Parse the arguments according to the specified options.</p>
     *
     * @param options the specified Options
     * @param arguments the command line arguments
     * @param stopAtNonOption specifies whether to continue parsing the
     * arguments if a non option is encountered.
     * @return the parsed command line
     */
    @Override
    public b a(k options,
        String[] arguments,
        boolean stopAtNonOption)
    {
        // Delegates with no properties.
        return a(options, arguments, null, stopAtNonOption);
    }

    public b a(k options,
        String[] arguments,
        Properties properties,
        boolean stopAtNonOption)
    {
        // initialise members
        Iterator it = options.a().iterator();
        while (it.hasNext()) {
            h option = (h) it.next();
            option.o();
        }

        a(options);
        a = new b();

        boolean eatTheRest = false;

        // A null argument array is treated as an empty command line.
        if (arguments == null) {
            arguments = new String[0];
        }

        // The same iterator is passed on when an option token is processed. Tokens consumed there
        // are skipped here, and tokens pushed back with previous() are read again here.
        List tokenList = Arrays.asList(b(a(), arguments, stopAtNonOption));
        ListIterator iterator = tokenList.listIterator();

        // process each buffer until nothing is returned
        while (iterator.hasNext()) {
            String pt = (String) iterator.next();

            // "--" ends the options
            if ("--".equals(pt)) {
                // After "--", every remaining token is passed to a.b except further "--" tokens,
                // which are dropped. For example, "-- a -- b" passes "a" and "b".
                eatTheRest = true;
            } // a single "-"
            else if ("-".equals(pt)) {
                if (stopAtNonOption) {
                    eatTheRest = true;
                } else {
                    a.b(pt);
                }
            } else if (pt.startsWith("-")) {
                // With stopAtNonOption, a dash token that a().b rejects ends option parsing and is
                // kept as an ordinary token. Otherwise a(pt, iterator) throws n for it.
                if (stopAtNonOption && !a().b(pt)) {
                    eatTheRest = true;
                    a.b(pt);
                } else {
                    a(pt, iterator);
                }
            } else {
                if (stopAtNonOption) {
                    eatTheRest = true;
                }
                a.b(pt);
            }

            // Draining the iterator here also ends the outer loop.
            if (eatTheRest) {
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();

                    if (!"--".equals(str)) {
                        a.b(str);
                    }
                }
            }
        }

        // add options from the properties
        a(properties);

        // check for missing required options
        c();

        return a;
    }

    /**
     * Parse the specified properties and transfer the values to the 
     * command line.
     * 
     * @param properties the properties
     */
    protected void a(Properties properties)
    {
        if (properties == null) {
            return;
        }
        
        Enumeration e = properties.propertyNames();
        
        while (e.hasMoreElements()) {
            String option = e.nextElement().toString();
            if (!a.a(option)) {
                h opt = a().a(option);
                String value = properties.getProperty(option);
                
                // For an option whose f() is false, a value other than yes, true or 1 (any case)
                // skips this property only; later properties are still applied.
                if (opt.f()) {
                    if (opt.n() == null || opt.n().length == 0) {
                        // A value is applied only when opt.n() is null or empty. A
                        // RuntimeException from opt.a is ignored, and opt is still passed to a.a.
                        try {
                            opt.a(value);
                        } catch (RuntimeException exp) {
                            // a value the option rejects is ignored
                        }
                    }
                } else if ("yes".equalsIgnoreCase(value) 
                           || "true".equalsIgnoreCase(value)
                           || "1".equalsIgnoreCase(value)) {
                    // no args
                } else {
                    // no value
                    continue;
                }
                
                a.a(opt);
            }
        }
    }
    
    /**
     * If there are any non-processed required options or groups,
     * {@link g} will be thrown.
     */
    protected void c()
    {
        // Processing options removes entries from this list, so anything left here was never
        // given.
        if (!b().isEmpty()) {
            throw rethrow$(new g(b()));
        }
    }

    /**
     * Reads values for the option from the iterator until the next option.
     *
     * @param option the option that is to be processed
     * @param iterator the iterator over the flat command line
     * arguments.
     */
    public void a(h option, ListIterator iterator)
        throws f
    {
        // process the options if necessary.
        while (iterator.hasNext()) {
            String str = (String) iterator.next();

            // found an Option, not an argument
            if (a().b(str) && str.startsWith("-")) {
                // Stepping back lets the outer loop read this token as the next option.
                iterator.previous();
                break;
            }

            // found a value
            try {
                option.a(o.b(str));
            } catch (RuntimeException exp) {
                // A token that option.a rejects is pushed back the same way and is read as an
                // ordinary token.
                iterator.previous();
                break;
            }
        }

        // Throws f when no value was taken and d() is false.
        if (option.n() == null && !option.d()) {
            throw new f(option);
        }
    }

    /**
     * Processes the option named by the token and reads its values.
     */
    protected void a(String token, ListIterator iterator)
    {
        try {
            // is there an option?
            if (!a().b(token)) {
                throw new n("Unrecognized option: " + token,
                        token);
            }

            // Get the option.
            h option = (h) a().a(token)
                    .clone();

            // The clone, not the entry held by a(), is what receives values and is passed to a.a.
            if (option.h()) {
                b().remove(option.a());
            }


            // if the option is a part of a group
            if (a().b(option) != null) {
                // the option group
                i group = a().b(option);

                // if the group is required
                if (group.c()) {
                    // remove the group from the required list
                    b().remove(group);
                }

                // Called for every grouped option, whether or not the group was on the required
                // list.
                group.a(option);
            }

            if (option.f()) {
                a(option, iterator);
            }

            a.a(option);
        } catch (Throwable thrown) {
            // Any Throwable, including the checked f thrown by a(option, iterator), leaves
            // unwrapped, so this method needs no throws clause.
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws the given exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        // The unchecked cast is erased, so the original exception object is thrown as is. The
        // returned type only lets callers write "throw rethrow$(...)".
        throw (T) thrown;
    }
}
