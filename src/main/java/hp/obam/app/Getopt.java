package hp.obam.app;

/**
 * Class for handling simple command line arguments.
 */
public class Getopt {
    // Input
    private String opts;
    private String[] args;

    // Output
    public char optchar = '?';
    public char optopt = '?';
    public int optind = 1;
    public String optarg;
    
    /**
     * Constructor.
     *
     * @param args  Command line arguments
     * @param opts  Supported option characters; a ':' after a character means it takes a parameter
     */
    public Getopt(String[] args, String opts) {
        this.opts = opts;
        this.args = args;
    }
    
    /**
     * Parses one option at a time from the command line, together with its
     * [optional] parameter.
     *
     * @return  True, if an option was found
     */
    public boolean getopt() {

        // Clear argument 
        optarg = null;

        // Check if there are more arguments
        if (optind < args.length && args[optind] != null) {
            String arg = args[optind];

            // Check for non-option arguments: empty argument, "-", or no leading '-'
            if (arg.length() <= 1 || arg.charAt(0) != '-') {
                return false;
            }
            optind++;
            char opt = arg.charAt(1);
            // "--" ends the options
            if (opt == '-') {
                return false;
            }

            // Check if it is a supported option
            int optPos = opts.indexOf(opt);
            if (optPos == -1) {
                optopt = opt;
                optchar = '?';
                return true;
            }
            optchar = opt;

            // Check if this option has a parameter
            if (optPos + 1 < opts.length() && opts.charAt(optPos + 1) == ':') {
                // Check for argument immediately after
                if (arg.length() > 2) {
                    optarg = arg.substring(2);
                }
                // Check for argument as the next arg
                else if (optind < args.length) {
                    optarg = args[optind++];
                }
                // Last argument does not have a matching parameter
                else {
                    optopt = opt;
                    if (opts.charAt(0) == ':') {
                        optchar = ':';
                    }
                    else {
                        optchar = '?';
                    }
                }
            }
            return true;
        }
        else {
            return false;
        }
    }
}
